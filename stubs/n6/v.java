// Stand-in for Flutter's MethodChannel (not served), under the shortened name the app calls.
package n6;

import java.util.Collections;

import io.flutter.plugin.common.BinaryMessenger;

public class v {

    private final BinaryMessenger messenger;
    private final String name;

    public v(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * setMethodCallHandler: a method call sent on this channel goes to the handler; its answer goes
     * back as the reply, a one-element list on success and empty (null) when not implemented.
     * Null clears the handler.
     */
    public void b(t handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
                handler.onMethodCall((r_2) message, new u_2() {
                    @Override
                    public void success(Object result) {
                        reply.reply(Collections.singletonList(result));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                }));
    }
}
