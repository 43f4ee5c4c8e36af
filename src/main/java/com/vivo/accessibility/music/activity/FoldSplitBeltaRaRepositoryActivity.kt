package com.vivo.accessibility.music.activity

/**
 * Adds nothing of its own; every behaviour comes from BeltaRaRepositoryActivity.
 */
class FoldSplitBeltaRaRepositoryActivity : BeltaRaRepositoryActivity()
