// Stands in for Google Play services' "not available" exception (a device service).
package playservices

class PlayServicesException(@JvmField val errorCode: Int) : Exception("Play services not available: $errorCode")
