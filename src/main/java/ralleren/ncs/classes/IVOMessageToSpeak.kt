/*
 * Pairs a message string with a language string; both fields can be reassigned.
 */
package ralleren.ncs.classes

data class IVOMessageToSpeak(
    var langauge: String,
    var message: String

)
