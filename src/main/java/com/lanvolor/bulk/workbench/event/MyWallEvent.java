/*
 * Event carrying three wallet figures: total income, balance and total expense. Each is held as a
 * string, not a number, and is set through the constructor.
 */
package com.lanvolor.bulk.workbench.event;

/**
 * 我的钱包信息
 */
public class MyWallEvent {
    public String totalIncome;//累计收入
    public String balance;//账户余额
    public String totalExpend;//累计支出

    public MyWallEvent(String totalIncome, String balance, String totalExpend) {
        this.totalIncome = totalIncome;
        this.balance = balance;
        this.totalExpend = totalExpend;
    }
}
