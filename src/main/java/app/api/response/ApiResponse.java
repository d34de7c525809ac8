/*
 * Read-only view of an API reply: code, message, keyed values.
 */
package app.api.response;

public interface ApiResponse {

    String getResCode();

    String getResMsg();

    String getContentByKey(String key);

}
