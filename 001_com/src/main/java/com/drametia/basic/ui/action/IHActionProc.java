/*
 * Runs the action whose id getActionId gives from a group, first copying each parameter pair into
 * the shared inject context.
 */
package com.drametia.basic.ui.action;

import com.drametia.basic.ui.widget.inject.HInjectContext;
import com.drametia.support.tuple.Tuples;

public interface IHActionProc {
    boolean canProc(Object pk);

    String getActionId();

    default void runAction(HActionGrp actGrp, Tuples<String, Object> params) {
        HAction action = actGrp.getHAction(getActionId());
        if (action == null) {
            return;
        }
        // An unknown action id returns before this point and leaves the context untouched.
        params.forEach((tuple) -> {
            HInjectContext.getContext().add(tuple.left(), tuple.right());
        });
        action.run();
    }
}
