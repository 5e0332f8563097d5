/*
 * Badge count model holding a message count, a workbench count, and a nested WorkbenchMapBean that
 * splits workbench items into six per-category counts. Every count is a primitive int, so a count
 * never set reads as 0. workbenchMap stays null until assigned and must be checked before its
 * getters are called. Nothing here links workbenchCount to the per-category counts or sums them.
 */
package com.cylevia.aijiati.model;

public class TabMarkModel {

    private WorkbenchMapBean workbenchMap;
    private int messageCount;
    private int workbenchCount;

    /**
     * Returns null when no map was set, so callers must check before reading the category counts.
     */
    public WorkbenchMapBean getWorkbenchMap() {
        return workbenchMap;
    }

    public void setWorkbenchMap(WorkbenchMapBean workbenchMap) {
        this.workbenchMap = workbenchMap;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getWorkbenchCount() {
        return workbenchCount;
    }

    public void setWorkbenchCount(int workbenchCount) {
        this.workbenchCount = workbenchCount;
    }

    /**
     * A static nested class, so its instances exist without any TabMarkModel and can be built on
     * their own.
     */
    public static class WorkbenchMapBean {

        private int projectCount;
        private int annualCount;
        private int feedbackCount;
        private int elevatorCount;
        private int overdueCount;
        private int approvalCount;

        public int getProjectCount() {
            return projectCount;
        }

        public void setProjectCount(int projectCount) {
            this.projectCount = projectCount;
        }

        public int getAnnualCount() {
            return annualCount;
        }

        public void setAnnualCount(int annualCount) {
            this.annualCount = annualCount;
        }

        public int getFeedbackCount() {
            return feedbackCount;
        }

        public void setFeedbackCount(int feedbackCount) {
            this.feedbackCount = feedbackCount;
        }

        public int getElevatorCount() {
            return elevatorCount;
        }

        public void setElevatorCount(int elevatorCount) {
            this.elevatorCount = elevatorCount;
        }

        public int getOverdueCount() {
            return overdueCount;
        }

        public void setOverdueCount(int overdueCount) {
            this.overdueCount = overdueCount;
        }

        public int getApprovalCount() {
            return approvalCount;
        }

        public void setApprovalCount(int approvalCount) {
            this.approvalCount = approvalCount;
        }
    }
}
