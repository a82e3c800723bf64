package localserver;

/**
 * A JSON-RPC error reply: code, message and optional data (ApiClient2 reads code and data).
 */
public class RpcError extends RuntimeException {

    public final int code;
    public final Object data;

    public RpcError(int code, String message) {
        this(code, message, null);
    }

    public RpcError(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
