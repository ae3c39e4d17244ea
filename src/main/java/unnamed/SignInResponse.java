/*
 * An immutable server reply; SignInTask copies its token and user into a SignInResult.
 */
package unnamed;

/** What a sign-in returns: the token for later requests and the user. */
public final class SignInResponse {
    public final String token;
    public final User user;

    public SignInResponse(String token, User user) {
        this.token = token;
        this.user = user;
    }
}
