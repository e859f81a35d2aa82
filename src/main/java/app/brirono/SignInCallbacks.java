/*
 * Api client contract adding callbacks for an established connection and a sign-in result.
 */
package app.brirono;

import app.api.Api;
import app.signin.SignInResult;

public interface SignInCallbacks
        extends Api.Client
{

    public abstract void onConnected();
    public abstract void onResult(SignInResult signinresult);
}
