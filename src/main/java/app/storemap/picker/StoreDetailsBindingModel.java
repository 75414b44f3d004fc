/*
 * Holds what the store details UI renders for one store: headlines, notices, banners, the
 * StoreInfo and its externalId, with the opening-hours lists assigned after construction.
 * StoreDetailsBindingObserver binds a model only when externalId matches the current selection and
 * treats each null list as empty.
 */
package app.storemap.picker;

import com.drarerex.vomar.model.StoreOpeningHoursModel;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Data model to render store details UI
 */
public class StoreDetailsBindingModel {

    public final String subheadline;

    public final String headline;

    public final List<StoreNotice> notices;

    public final List<StoreBanner> banners;

    public final StoreInfo storeInfo;

    public final String externalId;

    public StoreDetailsBindingModel(
        String headlineSuperscript,
        String headlineMain,
        List<StoreNotice> notices,
        List<StoreBanner> banners,
        String telephone,
        CoordinatePair coordinates,
        StoreInfo storeInfo,
        String externalId) {
            // headlineSuperscript is stored as subheadline and headlineMain as headline.
            this.subheadline = headlineSuperscript;
            this.headline = headlineMain;
            this.notices = notices;
            this.banners = banners;
            this.storeInfo = storeInfo;
            this.externalId = externalId;
    }

    public static final class OpeningHoursEntry implements Comparable<OpeningHoursEntry> {

        public final String label;

        public final String detail;

        public final DateTime time;

        public final boolean isToday;

        public final StoreOpeningHoursModel.Day day;

        public OpeningHoursEntry(String label, String detail, String timeSlots, DateTime time, boolean isToday, StoreOpeningHoursModel.Day day) {
            super();
            this.label = label;
            this.detail = detail;
            this.time = time;
            this.isToday = isToday;
            this.day = day;
        }

        @Override
        public int compareTo(OpeningHoursEntry other) {
            // Ordering uses time alone, so entries with equal times compare as 0, and a null time
            // on either side throws NullPointerException when sorting.
            return this.time.compareTo(other.time);
        }
    }

    public static final class StoreNotice {

        public final String text;

        public StoreNotice(String text) {
            this.text = text;
        }
    }

    public static final class StoreBanner {

        public final String text;

        public StoreBanner(String text) {
            this.text = text;
        }
    }

    /**
     * Left null by the constructor until assigned, so readers must accept null.
     */
    public List<OpeningHoursEntry> hoursCurrentWeek;

    /**
     * Same rule as hoursCurrentWeek, for the following week.
     */
    public List<OpeningHoursEntry> hoursNextWeek;
}
