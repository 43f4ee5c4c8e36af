package beltara.socket

/**
 * Sealed, so a when over these seven states needs no else branch.
 */
sealed class RecognizerState {
    object IdleState : RecognizerState()

    object ErrorState : RecognizerState()

    object StoppedState : RecognizerState()

    object ActiveState : RecognizerState()

    object ReadyState : RecognizerState()

    object PausedState : RecognizerState()

    object DoneState : RecognizerState()
}
