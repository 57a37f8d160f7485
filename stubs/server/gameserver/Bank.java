// Stand-in for the game server: the bank (GOLD to XU and to KOI at the rates it sends), rewards, Rút lại $ and paid top-ups.
package gameserver;

import com.ralvelio.jqkpro.statics.CMDClient;

import java.io.IOException;

public class Bank {
    /** 1 GOLD = XU_PER_GOLD XU; GOLD_PER_KOI GOLD = 1 KOI; one KOI exchange takes MIN..MAX GOLD and leaves KEEP. */
    static final int XU_PER_GOLD = 100;
    static final int GOLD_PER_KOI = 1000;
    static final int MIN_KOI = 10000;
    static final int MAX_KOI = 100000;
    static final int KEEP = 5000;
    /** Rewards: phone cards then prizes, each {id, name, price in GOLD}. */
    static final Object[][][] GIFTS = {
            {{1, "Thẻ Viettel 10.000đ", 15000L}, {2, "Thẻ Mobifone 20.000đ", 30000L}, {3, "Thẻ Vinaphone 50.000đ", 75000L}},
            {{11, "Áo thun", 40000L}, {12, "Tai nghe", 120000L}}};

    static void register() {
        GameServer.on(CMDClient.CMD_XU_TO_CHIP, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                long gold = in.i64();
                Account a = c.acc;
                boolean ok = gold > 0 && gold <= a.xuvip;
                if (ok) {
                    a.xuvip -= gold;
                    a.chip += gold * XU_PER_GOLD;
                }
                c.send(new Out(CMDClient.CMD_XU_TO_CHIP).i8(ok ? 1 : 0).utf(ok ? "Bạn đã đổi " + gold + " GOLD được "
                        + gold * XU_PER_GOLD + " XU" : "Bạn không đủ GOLD để đổi!").i64(a.xuvip).i64(a.chip));
            }
        });
        GameServer.on(CMDClient.CMD_GOLD_TO_GG, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                String token = in.utf();
                in.utf();
                int gold = in.i32();
                Account a = c.acc;
                String fail = null;
                if (token.isEmpty()) {
                    fail = "Phiên đăng nhập không hợp lệ!";
                } else if (gold < MIN_KOI || gold > MAX_KOI) {
                    fail = "Mỗi lần đổi từ " + MIN_KOI + " đến " + MAX_KOI + " GOLD";
                } else if (a.xuvip - gold < KEEP) {
                    fail = "Bạn cần để lại ít nhất " + KEEP + " GOLD";
                }
                if (fail != null) {
                    c.send(new Out(CMDClient.CMD_INFOMATION).utf(fail));
                    return;
                }
                long koi = gold / GOLD_PER_KOI;
                a.xuvip -= koi * GOLD_PER_KOI;
                a.koi += koi;
                c.send(new Out(CMDClient.CMD_UPDATE_MONEY).utf(a.nick).i8(0).i64(a.xuvip));
                c.send(new Out(CMDClient.CMD_NHAN_THONG_TIN_DOI_KOI).utf("Bạn đã đổi " + koi * GOLD_PER_KOI
                        + " GOLD được " + koi + " KOI. Bạn đang có " + a.koi + " KOI, hãy vào VIP SHOP để đổi quà.")
                        .utf("ĐỔI KOI"));
            }
        });
        GameServer.on(CMDClient.CMD_INFO_GIFT, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                Out o = new Out(CMDClient.CMD_INFO_GIFT);
                for (Object[][] list : GIFTS) {
                    o.i8(list.length);
                    for (Object[] g : list) {
                        o.i32((Integer) g[0]).utf((String) g[1]).i64((Long) g[2]);
                    }
                }
                c.send(o);
            }
        });
        GameServer.on(CMDClient.CMD_SEND_GIFT, new GameServer.Handler() {
            @Override
            public void handle(Client c, Req in) throws IOException {
                int id = in.i32();
                Account a = c.acc;
                Object[] gift = null;
                for (Object[][] list : GIFTS) {
                    for (Object[] g : list) {
                        gift = (Integer) g[0] == id ? g : gift;
                    }
                }
                boolean ok = gift != null && a.xuvip >= (Long) gift[2];
                String text = gift == null ? "Phần quà không tồn tại!" : "Bạn không đủ GOLD để đổi " + gift[1] + "!";
                if (ok) {
                    a.xuvip -= (Long) gift[2];
                    a.gifts.add((String) gift[1]);
                    text = "Bạn đã đổi " + gift[1] + ". Phần quà sẽ được gửi tới bạn trong 24 giờ.";
                }
                c.send(new Out(CMDClient.CMD_SEND_GIFT).i8(ok ? 1 : 0).utf(text).i64(a.xuvip).i64(a.chip));
            }
        });
    }

    /** After login: XU per GOLD (both ways), GOLD per KOI, the KOI exchange's minimum, maximum and GOLD to keep. */
    static void rates(Client c) throws IOException {
        c.send(new Out(CMDClient.CMD_RATE_SCRATCH_CARD).i32(XU_PER_GOLD).i32(XU_PER_GOLD).i32(GOLD_PER_KOI)
                .i32(MIN_KOI).i32(MAX_KOI).i32(KEEP));
    }

    /** Rút lại $ between rounds: the seated player's table money becomes what it brings (at most its balance). */
    static void rebuy(Client c, Table t, long bring) throws IOException {
        int seat = t.seatOf(c);
        long has = c.acc.money(t.typeTable());
        t.money[seat] = Math.min(bring, has);
        t.send(new Out(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL).i8(1).utf(c.nick()).i64(has).i64(t.money[seat])
                .bool(true), null);
    }
}
