/*
 * Models a list of item records, each with text, a creation time, an admin-reply flag, a nested
 * doctor record and a nested registration-order record. Every class is a plain mutable bean: each
 * field is private and read or written through its getter and setter, with no checks, conversions
 * or defaults beyond Java's own. The outer object holds the item list beside two counts, and each
 * item links down to one DoctorEntity, which in turn links to one HeadEntity. No method here
 * performs input or output; readers walk the tree from the outer list down and must expect any
 * nested reference to be null.
 */
package com.lanberio.gegister.models.we;

import java.util.List;

/**
 * An instance with no setter calls has count and total at 0 and items null, so callers must
 * null-check the list before iterating it.
 */
public class Evaluation {

    /**
     * count and total are stored exactly as given; nothing ties either to items.size(), so a list
     * of 3 entries may sit beside any pair of numbers.
     */
    private int count;
    private int total;
    /**
     * The setter keeps the reference it is given, so later changes to that list made through
     * another reference show up here too.
     */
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
     * One entry in items. It is static nested, so it can be created without an Evaluation
     * instance, and its DoctorEntity and RegistrationOrderEntity are separate classes from the
     * same-named ones in Rorders and HealthRecords even where field names match.
     */
    public static class ItemsEntity {

        /**
         * createTime is a plain String with no parsing or format check, so sorting or comparing by
         * time needs parsing first.
         */
        private String createTime;
        private String id;
        private String username;
        private String content;
        /**
         * Primitive boolean: when never set it reads false, so a missing value and an explicit
         * false look the same through isAdminReply.
         */
        private boolean adminReply;
        /**
         * Either nested record may be null if never set; getDoctor and getRegistrationOrder hand
         * it back unchanged, so chained calls need a null check.
         */
        private DoctorEntity doctor;
        private RegistrationOrderEntity registrationOrder;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setAdminReply(boolean adminReply) {
            this.adminReply = adminReply;
        }

        public void setDoctor(DoctorEntity doctor) {
            this.doctor = doctor;
        }

        public void setRegistrationOrder(RegistrationOrderEntity registrationOrder) {
            this.registrationOrder = registrationOrder;
        }

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        /**
         * The is prefix on a boolean getter gives this pair the JavaBeans property name
         * adminReply.
         */
        public boolean isAdminReply() {
            return adminReply;
        }

        public DoctorEntity getDoctor() {
            return doctor;
        }

        public RegistrationOrderEntity getRegistrationOrder() {
            return registrationOrder;
        }

        /**
         * Doctor record nested in each item. honorary and department each sit beside a separate
         * ...Desc field, and each setter writes only its own field, so nothing keeps a code and
         * its Desc text in step.
         */
        public static class DoctorEntity {

            private String createTime;
            private String modifyTime;
            private String id;
            private String name;
            private String positionDesc;
            private String honorary;
            private String honoraryDesc;
            private String department;
            private String departmentDesc;
            private String sex;
            private String introduction;
            private String expertField;
            /**
             * firstWorkPoint and expertField are plain Strings like the rest, stored and returned
             * without any check.
             */
            private String firstWorkPoint;
            /**
             * head is a nested object rather than a string; reaching the path takes
             * getHead().getAbsolutePath(), which throws NullPointerException when head was never
             * set.
             */
            private HeadEntity head;
            /**
             * workingYear and restRegNum are ints and regFee and consultingFee are doubles, so
             * when never set they read 0 or 0.0, the same as a real zero.
             */
            private int workingYear;
            private String scope;
            private double regFee;
            private double consultingFee;
            /**
             * enabled reads false until set, so an unset record looks the same as a disabled one.
             */
            private boolean enabled;
            /**
             * areaCodeDesc, address and clinicName are independent strings; none is built from the
             * others here.
             */
            private String areaCodeDesc;
            private String address;
            private String clinicName;
            private int restRegNum;

            public String getFirstWorkPoint() {
                return firstWorkPoint;
            }

            public void setFirstWorkPoint(String firstWorkPoint) {
                this.firstWorkPoint = firstWorkPoint;
            }

            public String getExpertField() {
                return expertField;
            }

            public void setExpertField(String expertField) {
                this.expertField = expertField;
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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPositionDesc() {
                return positionDesc;
            }

            public void setPositionDesc(String positionDesc) {
                this.positionDesc = positionDesc;
            }

            public void setHonorary(String honorary) {
                this.honorary = honorary;
            }

            public void setHonoraryDesc(String honoraryDesc) {
                this.honoraryDesc = honoraryDesc;
            }

            public void setDepartment(String department) {
                this.department = department;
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

            public void setAreaCodeDesc(String areaCodeDesc) {
                this.areaCodeDesc = areaCodeDesc;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setClinicName(String clinicName) {
                this.clinicName = clinicName;
            }

            public void setRestRegNum(int restRegNum) {
                this.restRegNum = restRegNum;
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

            public String getHonorary() {
                return honorary;
            }

            public String getHonoraryDesc() {
                return honoraryDesc;
            }

            public String getDepartment() {
                return department;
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

            public String getAreaCodeDesc() {
                return areaCodeDesc;
            }

            public String getAddress() {
                return address;
            }

            public String getClinicName() {
                return clinicName;
            }

            public int getRestRegNum() {
                return restRegNum;
            }

            /**
             * Wraps the single absolutePath string and has no other state.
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

        /**
         * Registration-order record attached to an item. It shares the names createTime,
         * modifyTime and address with DoctorEntity, but each class keeps its own copy and nothing
         * syncs them.
         */
        public static class RegistrationOrderEntity {

            private String createTime;
            private String modifyTime;
            /**
             * time and periodTime are separate strings beside createTime; none of them is
             * combined, parsed or checked here.
             */
            private String time;
            private String periodTime;
            private String address;
            private String patientId;
            private String patientName;
            private String phone;
            /**
             * phone and idCard are kept as raw strings, with no format or length validation in
             * this class.
             */
            private String idCard;
            /**
             * presciptionFlag keeps this exact spelling in setPresciptionFlag and
             * isPresciptionFlag, so any name-based mapping must match it letter for letter.
             */
            private boolean presciptionFlag;
            /**
             * delFlag and invoiceApplyStatus are Strings, not booleans or enums, so any test on
             * them must compare text.
             */
            private String delFlag;
            private String invoiceApplyStatus;
            /**
             * The accessors for this field are setIsComment and isIsComment, so under JavaBeans
             * naming the property is isComment; Rorders uses setComment and isComment for its
             * similar field, which names the property comment instead.
             */
            private boolean isComment;
            /**
             * canCommentFlag is a String while isComment is a boolean; they are stored
             * independently and neither is derived from the other.
             */
            private String canCommentFlag;
            /**
             * minutes is kept as a String, not a number, so any arithmetic on it needs parsing
             * first.
             */
            private String minutes;

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime;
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

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public void setPresciptionFlag(boolean presciptionFlag) {
                this.presciptionFlag = presciptionFlag;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public void setInvoiceApplyStatus(String invoiceApplyStatus) {
                this.invoiceApplyStatus = invoiceApplyStatus;
            }

            public void setIsComment(boolean isComment) {
                this.isComment = isComment;
            }

            public void setCanCommentFlag(String canCommentFlag) {
                this.canCommentFlag = canCommentFlag;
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

            public String getTime() {
                return time;
            }

            public String getPeriodTime() {
                return periodTime;
            }

            public String getAddress() {
                return address;
            }

            public String getPatientId() {
                return patientId;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getPhone() {
                return phone;
            }

            public String getIdCard() {
                return idCard;
            }

            public boolean isPresciptionFlag() {
                return presciptionFlag;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public String getInvoiceApplyStatus() {
                return invoiceApplyStatus;
            }

            public boolean isIsComment() {
                return isComment;
            }

            public String getCanCommentFlag() {
                return canCommentFlag;
            }

            public String getMinutes() {
                return minutes;
            }
        }
    }
}
