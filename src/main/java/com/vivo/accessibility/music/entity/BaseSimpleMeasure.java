package com.vivo.accessibility.music.entity;

/**
 * Common base of the read-aloud measure beans that are serialized to the score page.
 */
public class BaseSimpleMeasure {
}
