package com.lanberio.gegister.models.consult;

import com.lanberio.gegister.models.Invoice;
import com.lanberio.gegister.models.register.Doctor;

import java.io.Serializable;
import java.util.List;

/**
 * One consultation with its doctor, invoice and the questions and answers so far.
 */
public class ConsultDetail {

    private String id;
    private String sn;
    private String createTime;
    private String patientName;
    private Doctor doctor;
    /**
     * Questions the member has asked so far, and how many the consultation allows.
     */
    private int questionNumber;
    private int consultingLimit;
    /**
     * "N" when an invoice may be asked for or shown.
     */
    private String newFlag;
    private double totalAmount;
    /**
     * null until an invoice was made.
     */
    private Invoice invoice;
    /**
     * 1 to be paid; 2 and 3 open the chat; 4, 5 and 6 are closed states.
     */
    private int fullStatus;
    private String fullStatusName;
    /**
     * Oldest first. The chat adds a new answer to this list itself.
     */
    private List<ConsultingAnswersEntity> consultingAnswers;

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPatientName() {
        return patientName;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public int getConsultingLimit() {
        return consultingLimit;
    }

    public String getNewFlag() {
        return newFlag;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public int getFullStatus() {
        return fullStatus;
    }

    public String getFullStatusName() {
        return fullStatusName;
    }

    public List<ConsultingAnswersEntity> getConsultingAnswers() {
        return consultingAnswers;
    }

    /**
     * One question of the member or answer of the doctor. It is passed back to the chat in a
     * Bundle, so it is Serializable.
     */
    public static class ConsultingAnswersEntity implements Serializable {

        /**
         * "doctor" for the doctor's answers; anything else is the member's question.
         */
        private String type;
        private String content;
        private String createTime;
        /**
         * The pictures attached to a question; may be null or empty.
         */
        private List<ConsultImage> images;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<ConsultImage> getImages() {
            return images;
        }
    }
}
