/*
 * An immutable pair of strings posted on EventBus: msg names the event and content carries its
 * value. Both are text, even when the value is a number.
 */
package unnamed;

/**
 * An EventBus message between the playback services and the screens. The progress message
 * carries the duration as msg and the position as content, both in ms.
 */
public class MessageEvent {
    private final String msg;
    private final String content;

    public MessageEvent(String msg, String content) {
        this.msg = msg;
        this.content = content;
    }

    public String getMsg() {
        return msg;
    }

    public String getContent() {
        return content;
    }
}
