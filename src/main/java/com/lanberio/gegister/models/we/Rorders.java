/*
 * Models a list of order items, each with amounts, status strings, appointment times, patient data
 * and a nested doctor record that holds a HeadEntity. The outer object holds the list beside count
 * and total. Every member of each ItemsEntity stores and returns its field unchanged except
 * getFullStatusName, which turns the int fullStatus into a fixed Chinese label at read time.
 * fullStatusName therefore follows fullStatus and has no setter of its own.
 */
package com.lanberio.gegister.models.we;

import java.util.List;

/**
 * With no setter calls count and total read 0 and items is null, so iteration needs a null check.
 */
public class Rorders {

    /**
     * count and total are stored as given and are not checked against items.size().
     */
    private int count;
    private int total;
    private List<ItemsEntity> items;

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    /**
     * Static nested, so it is created without a Rorders instance; its DoctorEntity is a separate
     * class from Evaluation's DoctorEntity even though many field names match.
     */
    public static class ItemsEntity {

        private String createTime;
        private String modifyTime;
        private String id;
        private String sn;
        /**
         * status and paymentStatus are free-form Strings held beside the int fullStatus; none of
         * the three is derived from the others.
         */
        private String status;
        private String paymentStatus;
        private String source;
        /**
         * totalAmount and refundAmount are doubles kept as given; nothing here checks that
         * refundAmount stays at or below totalAmount.
         */
        private double totalAmount;
        private double refundAmount;
        private String doctorTimeId;
        private String time;
        private String periodTime;
        private String address;
        /**
         * doctor and doctorName are set separately, so doctorName need not match doctor.getName(),
         * and doctor may be null while doctorName is set.
         */
        private DoctorEntity doctor;
        private String doctorName;
        private String patientId;
        private String patientName;
        /**
         * The accessors setComment and isComment give this field the JavaBeans property name
         * comment, not isComment.
         */
        private boolean isComment;
        private String type;
        private String minutes;
        /**
         * fullStatus is the code read by getFullStatusName; it is 0 when never set, which falls
         * through to the unknown-status label.
         */
        private int fullStatus;
        /**
         * Written on every getFullStatusName call; with no setter, reading the field directly
         * before the first call gives null, and any value put into it another way is overwritten
         * on the next call.
         */
        private String fullStatusName;
        /**
         * alter is a plain boolean, false until setAlter is called.
         */
        private boolean alter;

        public boolean isAlter() {
            return alter;
        }

        public void setAlter(boolean alter) {
            this.alter = alter;
        }

        /**
         * Recomputes the label from fullStatus on every call. Codes 1 to 8 map in order to unpaid,
         * paid, in consultation, completed, refunded, partly refunded, expired and cancelled; any
         * other value gives the unknown-status label. Example: fullStatus 6 stores and returns the
         * partly-refunded text, while 0 or 9 reach the default branch.
         */
        public String getFullStatusName() {
            switch (fullStatus){
                case 1:
                    fullStatusName="未支付";
                    break;
                case 2:
                    fullStatusName="已支付";
                    break;
                case 3:
                    fullStatusName="就诊中";
                    break;
                case 4:
                    fullStatusName="已完成";
                    break;
                case 5:
                    fullStatusName="已退款";
                    break;
                case 6:
                    fullStatusName="部分退款";
                    break;
                case 7:
                    fullStatusName="已过期";
                    break;
                case 8:
                    fullStatusName="已取消";
                    break;
                // Default also covers negative codes and the 0 of a never-set field.
                default:
                    fullStatusName="未知状态";
            }
            // Returns the field just written, so the result matches fullStatus as it stood at the
            // moment of the call.
            return fullStatusName;
        }

        public int getFullStatus() {
            return fullStatus;
        }

        /**
         * Changing fullStatus does not update fullStatusName until getFullStatusName is next
         * called.
         */
        public void setFullStatus(int fullStatus) {
            this.fullStatus = fullStatus;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setRefundAmount(double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public void setDoctorTimeId(String doctorTimeId) {
            this.doctorTimeId = doctorTimeId;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setPeriodTime(String periodTime) {
            this.periodTime = periodTime;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDoctor(DoctorEntity doctor) {
            this.doctor = doctor;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        /**
         * The parameter is named comment and assigned without this., which works because the field
         * isComment has a different name.
         */
        public void setComment(boolean comment) {
            isComment = comment;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setMinutes(String minutes) {
            this.minutes = minutes;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getStatus() {
            return status;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getSource() {
            return source;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public double getRefundAmount() {
            return refundAmount;
        }

        public String getDoctorTimeId() {
            return doctorTimeId;
        }

        public String getTime() {
            return time;
        }

        public String getPeriodTime() {
            return periodTime;
        }

        public String getAddress() {
            return address;
        }

        public DoctorEntity getDoctor() {
            return doctor;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public boolean isComment() {
            return isComment;
        }

        public String getType() {
            return type;
        }

        public String getMinutes() {
            return minutes;
        }

        /**
         * Doctor record for an order. Compared with Evaluation's doctor it adds
         * detailedIntroduction and phone, and it lacks honorary, department, firstWorkPoint,
         * areaCodeDesc and restRegNum.
         */
        public static class DoctorEntity {

            private String createTime;
            private String modifyTime;
            private String id;
            private String name;
            private String positionDesc;
            private String honoraryDesc;
            private String departmentDesc;
            private String sex;
            private String introduction;
            private String expertField;
            private String detailedIntroduction;
            /**
             * head may be null; getHead().getAbsolutePath() throws NullPointerException in that
             * case.
             */
            private HeadEntity head;
            /**
             * Unset numeric fields read 0 or 0.0 and enabled reads false, indistinguishable from
             * real zero or false values.
             */
            private int workingYear;
            private String scope;
            /**
             * regFee and consultingFee are stored as given, with no rounding or range check.
             */
            private double regFee;
            private double consultingFee;
            private boolean enabled;
            private String address;
            private String phone;
            private String clinicName;
            public String getClinicName() {
                return clinicName;
            }

            public void setClinicName(String clinicName) {
                this.clinicName = clinicName;
            }


            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPositionDesc(String positionDesc) {
                this.positionDesc = positionDesc;
            }

            public void setHonoraryDesc(String honoraryDesc) {
                this.honoraryDesc = honoraryDesc;
            }

            public void setDepartmentDesc(String departmentDesc) {
                this.departmentDesc = departmentDesc;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setExpertField(String expertField) {
                this.expertField = expertField;
            }

            public void setDetailedIntroduction(String detailedIntroduction) {
                this.detailedIntroduction = detailedIntroduction;
            }

            public void setHead(HeadEntity head) {
                this.head = head;
            }

            public void setWorkingYear(int workingYear) {
                this.workingYear = workingYear;
            }

            public void setScope(String scope) {
                this.scope = scope;
            }

            public void setRegFee(double regFee) {
                this.regFee = regFee;
            }

            public void setConsultingFee(double consultingFee) {
                this.consultingFee = consultingFee;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getModifyTime() {
                return modifyTime;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPositionDesc() {
                return positionDesc;
            }

            public String getHonoraryDesc() {
                return honoraryDesc;
            }

            public String getDepartmentDesc() {
                return departmentDesc;
            }

            public String getSex() {
                return sex;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getExpertField() {
                return expertField;
            }

            public String getDetailedIntroduction() {
                return detailedIntroduction;
            }

            public HeadEntity getHead() {
                return head;
            }

            public int getWorkingYear() {
                return workingYear;
            }

            public String getScope() {
                return scope;
            }

            public double getRegFee() {
                return regFee;
            }

            public double getConsultingFee() {
                return consultingFee;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public String getAddress() {
                return address;
            }

            public String getPhone() {
                return phone;
            }

            /**
             * Wraps one absolutePath string. It matches Evaluation's HeadEntity in shape but is a
             * different type, so an instance of one cannot be assigned to a field of the other.
             */
            public static class HeadEntity {

                private String absolutePath;

                public void setAbsolutePath(String absolutePath) {
                    this.absolutePath = absolutePath;
                }

                public String getAbsolutePath() {
                    return absolutePath;
                }
            }
        }
    }
}
