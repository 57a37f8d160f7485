/*
 * Declares the callbacks the game core makes to the host platform. They cover the network check,
 * SMS and calls, purchases and payment, a date picker, login and logout through several providers,
 * registration, notifications, tracking and SDK tokens. Among the dialogs here, only
 * DialogThongTin calls into it, through changePass.
 */
package com.ralvelio.jqkpro.controller;

import java.util.ArrayList;

public interface UI {
    boolean onCheckNetwork();

    void onSendSMS(String content, String number);

    void onCallPhone(String number);

    void onShowInAppPurchase();

    void onPayment(String item);

    void onShowDatePicker(String title);

    String onHideDatePicker();

    boolean isShowKeyBoard();

    void onLogin(String user, String pass, byte type, String phone);

    void onLoginFacebook();

    void onLogoutFacebook();

    void onLoginGmail();

    void onLogoutGmail();

    void onLoginDuKhach();

    int checkOS();

    void onRegister(String user, String pass);

    void onBackPress();

    void getRegID();

    void set_num_notification();

    void setTracking(String action);

    void moibanbechoi(ArrayList<String> list);

    void onGetPhoneCSKH();

    void onLoginSDK();

    void onNapTienSDK();

    String access_token_skd();

    String refresh_token_sdk();

    void onVIPSHOP();

    void changePass();

    void doithuong();
}
