/*
 * One request's outcome inside a MultiRequestController round. The controller, its real view, the
 * request index and the flags are fixed at construction. Status, data and error are filled in when
 * the answer arrives.
 */
package com.vivo.video.baselibrary.model;

import com.vivo.video.netlibrary.NetException;

import java.util.Objects;

public class ResponseRecord {
    private RequestController request;
    private ModelContract.ViewCallback view;
    private NetException error;
    private Object data;
    /**
     * 3: 失败, 4: 成功
     */
    private int status;
    private int requestIndex;
    private int flags;

    public ResponseRecord(RequestController request, ModelContract.ViewCallback view, int
            requestIndex, int flags) {
        this.request = request;
        this.view = view;
        this.requestIndex = requestIndex;
        this.flags = flags;
    }

    public int getStatus() {
        return status;
    }

    public RequestController getRequest() {
        return request;
    }

    /**
     * Set to 4 with data or 3 with an error by the wrapper. Until then it is 0, which both filters
     * in MultiRequestController skip.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getRequestIndex() {
        return requestIndex;
    }

    public NetException getError() {
        return error;
    }

    public void setError(NetException error) {
        this.error = error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResponseRecord that = (ResponseRecord) o;
        // Equality uses the request alone, so two records for the same controller are equal
        // whatever their status. Neither RequestController nor BaseModel defines equals, so
        // controllers compare by reference.
        return Objects.equals(request, that.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(request);
    }
}
