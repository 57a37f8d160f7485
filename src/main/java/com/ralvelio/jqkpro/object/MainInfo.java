/*
 * A plain mutable record of the logged-in user's profile, balances, avatar and play statistics,
 * with public fields and empty or zero defaults except level 1. Arrays and several strings start
 * null.
 */
package com.ralvelio.jqkpro.object;

public class MainInfo {
    public String nick = "";
    public long userID = 0;
    public String name = "";
    public String email = "";
    public String cmnd = "";
    public String phoneNumber = "";
    /**
     * Balance that the bank popup's tab buttons compare against their thresholds.
     */
    public long xuvip = 0;
    public long chip = 0;
    public int level = 1;
    public String displayname = "";
    public long timeRuongServer = 0;
    public long exp = 0;
    public long total_money_charging = 0;
    public long total_time_play = 0;
    public String LanDangNhapCuoi;
    public String[] listNameAvatar;
    public int[] listAvatar;
    public long score_vip;
    public String link_Avatar = "" ;
    public int idAvata = 0;
    public String[] cardName;
    public String soLanThang;
    public String soLanThua;
    public int[][] score;
    public int soGDThanhCong;
    public long soTienMax;
    public long soChipMax;
    public  int level_vip = 0;

}
