package com.pelmeria.android.resources.user;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * An info message with a remark type and a text.
 * 
 *
 */
public class InfoMessage {

	/**
	 * There are no setters, so after construction these fields change only through the annotated
	 * field mapping.
	 */
	@SerializableField(position = 0, type = 22)
	private RemarkType _type;
	@SerializableField(position = 1, type = 13)
	private String _text;

	/**
	 * Default constructor
	 */
	public InfoMessage() {

	}

	/**
	 * Constructor.
	 * 
	 * @param type
	 * @param text
	 */
	public InfoMessage(RemarkType type, String text) {
		// Neither argument is checked, so either may be null and toString then prints "null".
		_type = type;
		_text = text;
	}

	@Override
	public String toString() {
		return "InfoMessage [_type=" + _type + ", _text=" + _text + "]";
	}

	/**
	 * Get the remark type associated with this info message.
	 * 
	 * @return remark type
	 */
	public RemarkType getType() {
		return _type;
	}

	/**
	 * Get the text associated with this info message.
	 * 
	 * @return text
	 */
	public String getText() {
		return _text;
	}

}
