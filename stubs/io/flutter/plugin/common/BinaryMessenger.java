// Stand-in for the Flutter engine's BinaryMessenger (not served): routes a message sent on a channel to the handler set for it.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {

    public interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    public interface BinaryReply {
        void reply(Object reply);
    }

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    /**
     * A null handler clears the channel.
     */
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        handlers.put(channel, handler);
    }

    /**
     * With no handler on the channel the reply is empty (null), as the engine answers.
     */
    public void send(String channel, Object message, BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            callback.reply(null);
        } else {
            handler.onMessage(message, callback);
        }
    }
}
