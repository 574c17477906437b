/*
 * Holds the fee rules of each service type and the hour windows in which extra per-kilometre
 * amounts apply. A JSON mapper fills it through its setters, and each list stays null when its key
 * is missing. Money and distance use BigDecimal, so decimal fares keep their exact value.
 */
package com.quaralix.diandiandriver.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * The fee rules per service type, as api/feeRules gives them, with the night hours [from, to] and
 * the peak hours [[from, to], ...]; the night and peak amounts are added to each kilometre.
 */
public class FeeRuleBean {
    private List<FeeRule> feeRules;
    /**
     * Example: a value of [22, 6] gives getNightHours().get(0) == 22 and get(1) == 6.
     */
    private List<Integer> nightHours;
    /**
     * Each inner list is one window; for [[7, 9], [17, 19]], getPeakHours().get(1).get(0) is 17.
     */
    private List<List<Integer>> peakHours;

    public List<FeeRule> getFeeRules() {
        return feeRules;
    }

    public void setFeeRules(List<FeeRule> feeRules) {
        this.feeRules = feeRules;
    }

    public List<Integer> getNightHours() {
        return nightHours;
    }

    public void setNightHours(List<Integer> nightHours) {
        this.nightHours = nightHours;
    }

    public List<List<Integer>> getPeakHours() {
        return peakHours;
    }

    public void setPeakHours(List<List<Integer>> peakHours) {
        this.peakHours = peakHours;
    }

    /**
     * Static, so the mapper can build it without a FeeRuleBean; one instance per service name.
     */
    public static class FeeRule {
        private String name;
        /**
         * A null here means the field was absent, not zero, since BigDecimal has no default value.
         */
        private BigDecimal baseAmount;
        private BigDecimal baseKm;
        private BigDecimal perKm;
        private BigDecimal perWaitMinute;
        /**
         * These two amounts apply only inside the windows held by the outer bean.
         */
        private BigDecimal nightPerKm;
        private BigDecimal peakPerKm;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BigDecimal getBaseAmount() {
            return baseAmount;
        }

        public void setBaseAmount(BigDecimal baseAmount) {
            this.baseAmount = baseAmount;
        }

        public BigDecimal getBaseKm() {
            return baseKm;
        }

        public void setBaseKm(BigDecimal baseKm) {
            this.baseKm = baseKm;
        }

        public BigDecimal getPerKm() {
            return perKm;
        }

        public void setPerKm(BigDecimal perKm) {
            this.perKm = perKm;
        }

        public BigDecimal getPerWaitMinute() {
            return perWaitMinute;
        }

        public void setPerWaitMinute(BigDecimal perWaitMinute) {
            this.perWaitMinute = perWaitMinute;
        }

        public BigDecimal getNightPerKm() {
            return nightPerKm;
        }

        public void setNightPerKm(BigDecimal nightPerKm) {
            this.nightPerKm = nightPerKm;
        }

        public BigDecimal getPeakPerKm() {
            return peakPerKm;
        }

        public void setPeakPerKm(BigDecimal peakPerKm) {
            this.peakPerKm = peakPerKm;
        }
    }
}
