// Stands in for Google Play services (a device service): the version of Play services the app asks for.
package E0

object f_2 {
    const val a = 12451000
}
