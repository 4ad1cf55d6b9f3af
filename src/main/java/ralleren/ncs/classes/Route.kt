/*
 * Holds one route's name, type, text estimates, fare and fixed-fare flag.
 */
package ralleren.ncs.classes

data class Route(
    var routeName: String,
    var routeType: String,
    var estimatedTime: String,
    var estimatedDistance: String,
    var fare: Double,
    var isFixedfare: Boolean,
)
