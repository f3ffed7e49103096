/*
 * Stand-in for exoplayer-textureview's media source under its obfuscated name in the app's build
 * (jp.satorufujiwara.player.g): what the player (h) is given to play. Made by the source builders
 * jp.satorufujiwara.player.b.d (HLS) and jp.satorufujiwara.player.a.c (a plain media file).
 */
package jp.satorufujiwara.player;

public interface g {
}
