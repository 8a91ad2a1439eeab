// Stand-in for an ad SDK's request error.
package com.fyber.requesters;

public class RequestError {
}
