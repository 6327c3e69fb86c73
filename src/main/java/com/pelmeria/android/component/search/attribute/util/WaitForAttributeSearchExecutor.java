/*
 * Runs a command at once when the model already has attributes. Otherwise the command is chained
 * into a single pending runnable, and the executor registers as a model observer when the first
 * command is deferred. On the first update that brings attributes, it clears the pending slot,
 * unregisters, and runs the chain in the order the commands were given. Commands run on whichever
 * thread calls execute or delivers the update.
 */
package com.pelmeria.android.component.search.attribute.util;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;

import java.util.concurrent.Executor;

/**
 * Runs a task once the model has its attributes, i.e. after its first attribute search has
 * finished. A task given after that runs at once.
 */
public class WaitForAttributeSearchExecutor implements Executor, AttributeSearchModelObserver {

    private final AttributeSearchModel _model;
    private Runnable _pending;

    public WaitForAttributeSearchExecutor(AttributeSearchModel model) {
        _model = model;
    }

    @Override
    public void execute(Runnable command) {
        if (_model.getAttributes() != null) {
            command.run();
        } else {
            // Each later command wraps the pending chain. For example, giving A and then B leaves
            // a runnable that runs A and then B. The observer is added only while nothing is
            // pending, so it is registered once.
            final Runnable previous = _pending;
            final Runnable next = command;
            if (previous == null) {
                _pending = next;
                _model.addObserver(this, false);
            } else {
                _pending = new Runnable() {
                    @Override
                    public void run() {
                        previous.run();
                        next.run();
                    }
                };
            }
        }
    }

    @Override
    public void onAttributeSearchModelUpdated(AttributeSearchModel model) {
        if (_pending != null && model.getAttributes() != null) {
            Runnable command = _pending;
            // The slot is cleared and the observer removed before the chain runs. A command that
            // calls execute again then runs at once, because attributes exist, instead of being
            // queued.
            _pending = null;
            _model.removeObserver(this);
            command.run();
        }
    }
}
