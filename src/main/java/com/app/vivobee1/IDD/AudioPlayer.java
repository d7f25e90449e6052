package com.app.vivobee1.IDD;

/**
 * Player of the call screen's sounds. IDDCallActivity only keeps a field of this type and plays
 * nothing through it, so it has no members.
 */
public class AudioPlayer {
}
