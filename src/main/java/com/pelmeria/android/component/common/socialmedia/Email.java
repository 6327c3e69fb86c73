/*
 * Holds a message's subject and body, set once in the constructor and only read afterwards.
 */
package com.pelmeria.android.component.common.socialmedia;

public class Email {
    private final String _subject;
    private final String _body;

    public Email(String subject, String body) {
        _subject = subject;
        _body = body;
    }

    public String getSubject() {
        return _subject;
    }

    public String getBody() {
        return _body;
    }
}
