package app.signing;

import com.belnera.certme.data.models.SignRequestContext;
import com.belnera.certme.data.models.SignResponse;

import errors.SignRequestException;

import vg.q_2;

import zg.d_2;

/**
 * One sign request: sign it, handle its response or cancel it, and track whether signing is
 * running.
 */
public interface SignFlow {

    Object cancel(d_2<? super q_2> continuation) throws Exception;

    Object handleResponse(SignResponse signResponse, d_2<? super q_2> continuation) throws Exception;

    boolean getIsSigning();

    Object sign(d_2<? super q_2> continuation) throws SignRequestException;

    void setSigning(boolean signing);

    SignRequestContext signRequestContext();
}
