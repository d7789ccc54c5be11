/*
 * Maps any error from a request stream to an ApiException with a message for the user, either as
 * an error Observable through call or directly through toApiException. The checks run in a fixed
 * order and the first match wins. An existing ApiException passes through, and an HTTP error keeps
 * its status as the code. Parse, connection, timeout and other I/O failures then get PARSE_ERROR,
 * NETWORK_ERROR, TIMEOUT and NETWORK_ERROR, and anything else gets UNKNOWN.
 */
package com.dorterel.distribution.rx;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Observable;
import rx.functions.Func1;

/**
 * Turns any request error into an ApiException whose message the user can read.
 */
public class HttpResponseFunc<T> implements Func1<Throwable, Observable<T>> {

    @Override
    public Observable<T> call(Throwable throwable) {
        // Returning an error Observable instead of throwing keeps the failure inside the stream,
        // which suits a Func1 used as an error-resume function.
        return Observable.error(toApiException(throwable));
    }

    static ApiException toApiException(Throwable e) {
        // An ApiException is returned as is, so mapping it a second time keeps its first code and
        // message.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            // The HTTP status becomes the code; for example, a 404 reply gives code 404, and the
            // status also appears inside the message.
            int code = ((HttpException) e).code();
            return new ApiException(e, code, "服务器错误(" + code + ")，请稍后再试");
        }
        // MalformedJsonException is an IOException, so parse errors are checked first.
        if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof JSONException || e instanceof ParseException) {
            return new ApiException(e, ApiException.PARSE_ERROR, "数据解析错误");
        }
        // ConnectException and UnknownHostException are IOExceptions too. They must stay before
        // the general IOException check to get their own message.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(e, ApiException.NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        // SocketTimeoutException is itself an InterruptedIOException. Because this check comes
        // before the IOException one, any interrupted I/O counts as a timeout.
        if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return new ApiException(e, ApiException.TIMEOUT, "网络连接超时，请稍后再试");
        }
        // Any other IOException lands here as a general network error, sharing NETWORK_ERROR with
        // connection failures but with a different message.
        if (e instanceof IOException) {
            return new ApiException(e, ApiException.NETWORK_ERROR, "网络异常，请稍后再试");
        }
        return new ApiException(e, ApiException.UNKNOWN, "未知错误，请稍后再试");
    }
}
