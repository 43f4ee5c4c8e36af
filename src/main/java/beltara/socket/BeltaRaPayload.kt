/*
 * Declares BeltaRaPayload, whose constructor takes a transcription string but keeps no property.
 */
package beltara.socket

class BeltaRaPayload(transcription: String)
