package beltara.socket

/**
 * What the holder keeps of one socket session of the AI recogniser, under its session id.
 */
class BeltaRaMessageHolder(val sessionId: String)
