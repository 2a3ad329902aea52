/*
 * Models a paged list of health-record items, each pairing one prescription with one
 * medical-record entry. The outer object carries paging fields beside the item list, and each
 * item's MedicalRecordsEntity links further to a doctor, a patient and its own prescription. Every
 * class implements Serializable so a whole tree can go through Java serialization, which also
 * requires each field's type to be serializable. All members are plain getters and setters with no
 * checks or conversions.
 */
package com.lanberio.gegister.models.we;

import com.lanberio.gegister.models.list.Medicine;

import java.io.Serializable;
import java.util.List;

/**
 * Unset ints read 0 and an unset items list reads null, so a fresh instance reports page 0 of 0
 * with no list to iterate.
 */
public class HealthRecords implements Serializable {

    private int count;
    /**
     * per_page keeps its underscore in getPer_page and setPer_page, so under JavaBeans naming its
     * property is per_page, not perPage.
     */
    private int per_page;
    private int total;
    private int page;
    /**
     * order is an opaque String kept as given; nothing here sorts items by it.
     */
    private String order;
    private List<ItemsEntity> items;

    public void setCount(int count) {
        this.count = count;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public String getOrder() {
        return order;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    /**
     * One item; either half may be null if never set, and the two halves are stored independently.
     */
    public static class ItemsEntity implements Serializable {

        /**
         * This field's type is ItemsEntity.PrescriptionEntity, the version with a medicines list,
         * not the class of the same name nested in MedicalRecordsEntity.
         */
        private PrescriptionEntity prescription;
        private MedicalRecordsEntity medicalRecords;

        public void setPrescription(PrescriptionEntity prescription) {
            this.prescription = prescription;
        }

        public void setMedicalRecords(MedicalRecordsEntity medicalRecords) {
            this.medicalRecords = medicalRecords;
        }

        public PrescriptionEntity getPrescription() {
            return prescription;
        }

        public MedicalRecordsEntity getMedicalRecords() {
            return medicalRecords;
        }

        /**
         * Prescription holding its medicines as a typed list; for Java serialization of a record
         * to succeed, the list object and each Medicine in it must also be serializable.
         */
        public static class PrescriptionEntity implements Serializable {

            private String createTime;
            private String medicineType;
            private String id;
            private String doctorAdvice;
            /**
             * num is an int that reads 0 when never set; nothing here checks it against
             * medicines.size().
             */
            private int num;
            private List<Medicine> medicines;

            public List<Medicine> getMedicines() {
                return medicines;
            }

            public void setMedicines(List<Medicine> medicines) {
                this.medicines = medicines;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getMedicineType() {
                return medicineType;
            }

            public void setMedicineType(String medicineType) {
                this.medicineType = medicineType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setDoctorAdvice(String doctorAdvice) {
                this.doctorAdvice = doctorAdvice;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getId() {
                return id;
            }

            public String getDoctorAdvice() {
                return doctorAdvice;
            }

            public int getNum() {
                return num;
            }
        }

        /**
         * Medical-record entry. Inside this class the simple name PrescriptionEntity resolves to
         * its own nested class, shadowing the one in ItemsEntity, and its DoctorEntity and
         * PatientEntity are likewise distinct from same-named classes elsewhere.
         */
        public static class MedicalRecordsEntity implements Serializable {

            private String diagnose;
            private String clinicalType;
            private DoctorEntity doctor;
            private String createTime;
            private String diseaseIntroduce;
            /**
             * patientRegistrationId, memberId and memberPatientId are plain strings; no lookup or
             * cross-check between them happens here.
             */
            private String patientRegistrationId;
            private String memberId;
            private String memberPatientId;
            /**
             * delFlag is a String, not a boolean, so any test of it must compare its text.
             */
            private String delFlag;
            private PatientEntity patient;
            /**
             * Typed as MedicalRecordsEntity.PrescriptionEntity, so one item can carry two
             * unrelated prescription objects, ItemsEntity.prescription and
             * medicalRecords.prescription, with nothing copying one into the other.
             */
            private PrescriptionEntity prescription;

            public String getDiagnose() {
                return diagnose;
            }

            public void setDiagnose(String diagnose) {
                this.diagnose = diagnose;
            }

            public String getClinicalType() {
                return clinicalType;
            }

            public void setClinicalType(String clinicalType) {
                this.clinicalType = clinicalType;
            }

            public DoctorEntity getDoctor() {
                return doctor;
            }

            public void setDoctor(DoctorEntity doctor) {
                this.doctor = doctor;
            }

            public PatientEntity getPatient() {
                return patient;
            }

            public void setPatient(PatientEntity patient) {
                this.patient = patient;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDiseaseIntroduce(String diseaseIntroduce) {
                this.diseaseIntroduce = diseaseIntroduce;
            }

            public void setPatientRegistrationId(String patientRegistrationId) {
                this.patientRegistrationId = patientRegistrationId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public void setMemberPatientId(String memberPatientId) {
                this.memberPatientId = memberPatientId;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public void setPrescription(PrescriptionEntity prescription) {
                this.prescription = prescription;
            }

            public String getDiseaseIntroduce() {
                return diseaseIntroduce;
            }

            public String getPatientRegistrationId() {
                return patientRegistrationId;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getMemberPatientId() {
                return memberPatientId;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public PrescriptionEntity getPrescription() {
                return prescription;
            }

            /**
             * Carries only name and positionDesc, far fewer fields than the doctor classes in
             * Evaluation and Rorders.
             */
            public static class DoctorEntity implements Serializable {

                private String name;
                private String positionDesc;

                public void setName(String name) {
                    this.name = name;
                }

                public void setPositionDesc(String positionDesc) {
                    this.positionDesc = positionDesc;
                }

                public String getName() {
                    return name;
                }

                public String getPositionDesc() {
                    return positionDesc;
                }
            }

            public static class PatientEntity implements Serializable {

                /**
                 * age is a String, so numeric comparisons or ranges on it need parsing first.
                 */
                private String age;
                private String name;
                private String sex;

                public String getAge() {
                    return age;
                }

                public void setAge(String age) {
                    this.age = age;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }
            }

            /**
             * Holds the medicines as medicinesJson, a single String, rather than as a typed list
             * like ItemsEntity.PrescriptionEntity; turning that text into Medicine objects is left
             * to the caller.
             */
            public static class PrescriptionEntity implements Serializable {
                private String id;
                private String doctorAdvice;
                private String medicinesJson;
                /**
                 * memberPatientId also appears on MedicalRecordsEntity; the two copies are set
                 * separately and may differ.
                 */
                private String memberPatientId;

                public void setId(String id) {
                    this.id = id;
                }

                public void setDoctorAdvice(String doctorAdvice) {
                    this.doctorAdvice = doctorAdvice;
                }

                public void setMedicinesJson(String medicinesJson) {
                    this.medicinesJson = medicinesJson;
                }

                public void setMemberPatientId(String memberPatientId) {
                    this.memberPatientId = memberPatientId;
                }

                public String getId() {
                    return id;
                }

                public String getDoctorAdvice() {
                    return doctorAdvice;
                }

                public String getMedicinesJson() {
                    return medicinesJson;
                }

                public String getMemberPatientId() {
                    return memberPatientId;
                }
            }
        }
    }
}
