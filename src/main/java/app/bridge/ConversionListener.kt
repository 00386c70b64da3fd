package app.bridge

import com.appsflyer.AppsFlyerConversionListener
import com.tordato.train.TennisApplication

/**
 * Writes the TennisApplication fields that ChannelHandler polls. conversionDataReady is the
 * completion signal that waitForConversionData waits on.
 */
class ConversionListener(private val application: TennisApplication)  : AppsFlyerConversionListener {

    /**
     * conversionDataReady is set true after every success callback, including one with null data,
     * so waiters always get released.
     */
    override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
        conversionData?.let { data ->
            val currentMediaSource = TennisApplication.mediaSource

            // Получаем нужные параметры из conversionData
            val mediaSource = data["media_source"] as? String
            val afStatus = data["af_status"] as? String
            // A missing or non-Boolean is_first_launch counts as false.
            val isFirstLaunch = data["is_first_launch"] as? Boolean ?: false

            // A non-empty media_source other than the literal "null" is stored. Every other case,
            // including all af_status branches below, stores "organic".
            when {
                // 1. Есть валидный media_source
                !mediaSource.isNullOrEmpty() && mediaSource != "null" -> {
                    // Сохраняем как есть если отличается от текущего
                    if (mediaSource != currentMediaSource) {
                        TennisApplication.mediaSource = mediaSource
                    }
                }
                // 2. Нет media_source, используем context детекцию
                else -> {
                    when  {
                        // Явно органические установки
                        afStatus?.lowercase()?.contains("organic") == true -> {
                            TennisApplication.mediaSource = "organic"
                        }
                        // Первый запуск без явных признаков рекламы - органика
                        afStatus?.lowercase()?.contains("non-organic") == false && isFirstLaunch -> {
                            TennisApplication.mediaSource = "organic"
                        }
                        // Неопределенность - считаем organic
                        afStatus == null && isFirstLaunch -> {
                            TennisApplication.mediaSource = "organic"

                        }
                        // Безопасный fallback
                        else -> {
                            TennisApplication.mediaSource = "organic"
                        }
                    }
                }
            }
        }

        // Отмечаем, что обработка conversion data завершена
        TennisApplication.conversionDataReady = true
    }


    override fun onConversionDataFail(errorMessage: String?) {
        // Failure also stores "organic", so pollers see a non-empty media source alongside the
        // ready flag.
        TennisApplication.mediaSource = "organic"

        // Даже при ошибке отмечаем обработку завершённой
        TennisApplication.conversionDataReady = true
    }

    /**
     * Neither this callback nor onAttributionFailure sets conversionDataReady. Only the two
     * conversion callbacks end the wait.
     */
    override fun onAppOpenAttribution(attributionData: Map<String, String>?) {
    }

    override fun onAttributionFailure(errorMessage: String?) {
    }
}
