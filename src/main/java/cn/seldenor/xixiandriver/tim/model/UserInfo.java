package cn.seldenor.xixiandriver.tim.model;

/**
 * The signed-in IM user: the identifier and the signature used to log in to the IM service.
 */
public class UserInfo {
    private static final UserInfo INSTANCE = new UserInfo();

    private String id;
    private String userSig;

    private UserInfo() {
    }

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
