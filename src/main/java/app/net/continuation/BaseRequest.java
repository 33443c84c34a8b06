/*
 * Abstract base for Request implementations that adds only a public no-argument constructor.
 */
package app.net.continuation;

import requests.Request;

public abstract class BaseRequest implements Request {
    public BaseRequest() {
    }
}
