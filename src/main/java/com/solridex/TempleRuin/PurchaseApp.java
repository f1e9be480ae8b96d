package com.solridex.TempleRuin;

import com.ixterix.cocos2dsimplegame.AlertShowAck;

/**
 * The lite version's "get the full version" screen, started when the player wins at level 5.
 */
public class PurchaseApp extends AlertShowAck {
}
