package unnamed;

/**
 * The user details a licence names.
 */
public enum UserDataKey {
    USER_NAME,
    USER_MAIL,
    USER_COMPANY
}
