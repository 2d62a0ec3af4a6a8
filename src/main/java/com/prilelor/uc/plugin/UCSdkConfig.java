/*
 * Shared static slot for the channel's numeric game id.
 */
package com.prilelor.uc.plugin;

public class UCSdkConfig {
	public static int gameId;
}
