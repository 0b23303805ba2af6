/*
 * Adapts one LocalStore method to a Kotlin one-argument function chosen by kind; of the
 * constructor's arguments only receiver and kind are kept.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A reference to a one-argument LocalStore member, picked by kind: 10 deleteFocusIntervals,
 * 11 pendingAttempts, 12 deleteAttempts.
 */
public final class LocalStoreReference implements Function1 {
    public final LocalStore receiver;
    public final int kind;

    public LocalStoreReference(int arity, LocalStore receiver, Class owner, String name, String signature, int flags, int kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        // Any kind other than 10 or 11 runs deleteAttempts; the delete kinds return Unit, and kind
        // 11 needs an Integer limit and returns the row list.
        switch (kind) {
            case 10:
                receiver.deleteFocusIntervals((List) argument);
                return Unit.INSTANCE;
            case 11:
                return receiver.pendingAttempts((Integer) argument);
            default:
                receiver.deleteAttempts((List) argument);
                return Unit.INSTANCE;
        }
    }
}
