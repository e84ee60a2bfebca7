/*
 * Holds a status code and an optional payload of type T; data stays null until setData is called.
 */
package app.browser.util;

public class ApiResult<T> {

    //状态码
    private int code;
    //返回数据
    private T data;

    public ApiResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
