/*
 * Maps string result codes to named constants. fromValue scans all constants and falls back to
 * Unexpected for any unknown or null code.
 */
package com.ralrelin.utils;

public enum ResponseCode {
    Success("1"),
    JsonParseError("3840"),
    NetworkError("5000"),

    UserInvalid("6000"),
    UserExsit("6001"),
    UserInvalidName("6002"),
    UserNameOrPwdError("6003"),
    UserHasSigned("6004"),
    UserHasFinishedTarg("6005"),
    UserBindOther("6006"),
    InviteCodeError("6008"),
    InviteCodeHasSubmit("6009"),
    InviteCodeIsSelf("6010"),
    InviteCodeMax("6011"),

    MallInvalidGood("7000"),
    MallNotEnoughGood("7001"),
    MallNotEnoughScore("7002"),
    MallHasExchanged("7003"),

    Unexpected("9000"),
    CommentFailed("9001");
    private String value;

    private ResponseCode(String value) {
        this.value = value;
    }

    public static ResponseCode fromValue(String type) {
        for (ResponseCode result : ResponseCode.values()) {
            if (result.value.equals(type)) {
                return result;
            }
        }
        return Unexpected;
    }

    @Override
    public String toString() {
        // Returns the code string, not the constant name, so UserExsit prints as "6001".
        return value;
    }
}
