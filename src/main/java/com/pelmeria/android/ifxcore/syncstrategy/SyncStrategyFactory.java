/*
 * Declares one creation method per SyncStrategy kind; only createIncrDel takes an argument, an int
 * day count.
 */
package com.pelmeria.android.ifxcore.syncstrategy;

public interface SyncStrategyFactory {
	public SyncStrategy createNoSync();
	public SyncStrategy createFull();
	public SyncStrategy createClear();
	public SyncStrategy createDiff();
	public SyncStrategy createIncrDel(int days);
	public SyncStrategy createBidiNoSync();
	public SyncStrategy createBidiServerWins();
	public SyncStrategy createBidiClientWins();
}
