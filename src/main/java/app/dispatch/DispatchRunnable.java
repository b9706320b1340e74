/*
 * Packs a b_2 target, a d_2 argument and an int kind into a Runnable, so the call
 * target.a(argument) can be handed to any executor and run later.
 */
package app.dispatch;

import n5.d_2;

import p4.b_2;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final b_2 target;
    public final d_2 argument;

    public DispatchRunnable(b_2 target, d_2 argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Every kind forwards the argument to the target the same way.
        switch (this.kind) {
            default: {
                this.target.a(this.argument);
                return;
            }
            // Kind 0 leaves the switch and makes the same call below.
            case 0: 
        }
        this.target.a(this.argument);
    }
}
