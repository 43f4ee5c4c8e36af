package beltara.socket

/**
 * 关闭AiMusic
 */
object DisableBeltaRaAction : Function0<Unit> {

    /**
     * All disabling work is left to BeltaRaHolder.disable.
     */
    override fun invoke() {
        BeltaRaHolder.disable()
    }
}
