/*
 * Declares get and set accessor pairs for a stored plan action. It has String id and planId, an
 * int status and count, comment, name and reasons strings, and a boolean isShowIcon flag.
 */
package io.realm;

public interface PlanActionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * planId is a String here, while the Plan accessors use an int planId, so matching the two
     * needs a conversion.
     */
    public String realmGet$planId();
    public void realmSet$planId(String value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$reasons();
    public void realmSet$reasons(String value);
    public int realmGet$count();
    public void realmSet$count(int value);
    public boolean realmGet$isShowIcon();
    public void realmSet$isShowIcon(boolean value);
}
