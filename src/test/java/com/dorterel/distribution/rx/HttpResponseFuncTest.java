/*
 * Feeds HttpResponseFunc different throwables and checks the ApiException it emits for each. IO
 * errors and timeouts get separate network messages, an HTTP error keeps its status code, and a
 * JSON syntax error gets a parse message.
 */
package com.dorterel.distribution.rx;

import com.google.gson.JsonSyntaxException;

import org.junit.Test;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every request error reaches the presenters as an ApiException with a readable message. */
public class HttpResponseFuncTest {

    /**
     * The Observable from call is subscribed synchronously. Exactly one onError is expected, and
     * the cast fails the test if the error is not an ApiException.
     */
    private static ApiException map(Throwable e) {
        TestSubscriber<Object> ts = new TestSubscriber<>();
        new HttpResponseFunc<Object>().call(e).subscribe(ts);
        assertEquals(1, ts.getOnErrorEvents().size());
        return (ApiException) ts.getOnErrorEvents().get(0);
    }

    @Test
    public void ioErrorIsNetworkMessage() {
        assertEquals("网络异常，请稍后再试", map(new IOException("reset")).message);
        // SocketTimeoutException is an IOException subclass, yet it gets its own message.
        assertEquals("网络连接超时，请稍后再试", map(new SocketTimeoutException()).message);
    }

    @Test
    public void httpErrorNamesTheCode() {
        // Response.error takes a non-2xx code and a body; 502 is then looked for both as the code
        // and inside the message.
        Response<Object> response = Response.error(502, ResponseBody.create(MediaType.parse("text/plain"), "bad"));
        ApiException e = map(new HttpException(response));
        assertEquals(502, e.code);
        // Passing the message as the assertion text shows the actual wording if it fails.
        assertTrue(e.message, e.message.contains("502"));
    }

    @Test
    public void parseErrorIsParseMessage() {
        assertEquals("数据解析错误", map(new JsonSyntaxException("Expected BEGIN_OBJECT")).message);
    }
}
