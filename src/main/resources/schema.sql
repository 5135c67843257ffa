-- The program's tables and the rows that a new database starts with.
-- The first user is ADMIN, password admin123 (stored as its hash), in the group ADMIN that holds every menu right.

CREATE TABLE system (
  SystemID tinyint(1) NOT NULL PRIMARY KEY,
  Version varchar(10) DEFAULT NULL
);

CREATE TABLE access (
  AccessCode varchar(45) NOT NULL PRIMARY KEY
);

CREATE TABLE usergroup (
  GroupCode varchar(15) NOT NULL PRIMARY KEY,
  GroupName varchar(45) NOT NULL,
  Status char(1) NOT NULL,
  CreatedID varchar(15) NOT NULL,
  CreatedDate datetime NOT NULL,
  UpdatedID varchar(15) DEFAULT NULL,
  UpdatedDate datetime DEFAULT NULL
);

CREATE TABLE usergroupaccess (
  UsergroupAccessID int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  GroupCode varchar(15) NOT NULL,
  AccessCode varchar(45) NOT NULL,
  Status char(1) NOT NULL,
  UNIQUE KEY (GroupCode, AccessCode),
  FOREIGN KEY (GroupCode) REFERENCES usergroup (GroupCode),
  FOREIGN KEY (AccessCode) REFERENCES access (AccessCode)
);

CREATE TABLE area (
  AreaCode varchar(15) NOT NULL PRIMARY KEY,
  AreaName varchar(45) NOT NULL,
  Status char(1) NOT NULL,
  CreatedID varchar(15) NOT NULL,
  CreatedDate datetime NOT NULL,
  UpdatedID varchar(15) DEFAULT NULL,
  UpdatedDate datetime DEFAULT NULL
);

CREATE TABLE user (
  UserCode varchar(15) NOT NULL PRIMARY KEY,
  UserName varchar(45) NOT NULL,
  Password varchar(100) NOT NULL,
  GroupCode varchar(15) NOT NULL,
  AreaCode varchar(15) DEFAULT NULL,
  Status char(1) NOT NULL,
  CreatedID varchar(15) NOT NULL,
  CreatedDate datetime NOT NULL,
  UpdatedID varchar(15) DEFAULT NULL,
  UpdatedDate datetime DEFAULT NULL,
  FOREIGN KEY (GroupCode) REFERENCES usergroup (GroupCode),
  FOREIGN KEY (AreaCode) REFERENCES area (AreaCode)
);

CREATE TABLE series (
  SeriesCode varchar(15) NOT NULL PRIMARY KEY,
  Prefix varchar(10) DEFAULT NULL,
  LastNo int NOT NULL,
  Status char(1) NOT NULL,
  CreatedID varchar(15) NOT NULL,
  CreatedDate datetime NOT NULL,
  UpdatedID varchar(15) DEFAULT NULL,
  UpdatedDate datetime DEFAULT NULL
);

CREATE TABLE checks (
  CheckID int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  CheckName varchar(45) NOT NULL,
  CheckFile longblob NOT NULL,
  Status char(1) NOT NULL,
  CreatedID varchar(15) NOT NULL,
  CreatedDate datetime NOT NULL,
  UpdatedID varchar(15) DEFAULT NULL,
  UpdatedDate datetime DEFAULT NULL
);

CREATE TABLE site (
  SiteCode varchar(15) NOT NULL PRIMARY KEY,
  SiteName varchar(45) NOT NULL,
  CompanyName varchar(45) NOT NULL,
  Address1 varchar(45) DEFAULT NULL,
  Address2 varchar(45) DEFAULT NULL,
  TelephoneNo varchar(45) DEFAULT NULL,
  CheckID int NOT NULL,
  Status char(1) NOT NULL,
  CreatedID varchar(15) NOT NULL,
  CreatedDate datetime NOT NULL,
  UpdatedID varchar(15) DEFAULT NULL,
  UpdatedDate datetime DEFAULT NULL,
  FOREIGN KEY (CheckID) REFERENCES checks (CheckID)
);

CREATE TABLE bank (
  BankCode varchar(15) NOT NULL PRIMARY KEY,
  BankName varchar(45) DEFAULT NULL,
  Branch varchar(45) DEFAULT NULL,
  Status char(1) NOT NULL,
  CreatedID varchar(15) NOT NULL,
  CreatedDate datetime NOT NULL,
  UpdatedID varchar(15) DEFAULT NULL,
  UpdatedDate datetime DEFAULT NULL
);

CREATE TABLE supplier (
  SupplierCode varchar(15) NOT NULL PRIMARY KEY,
  SupplierName varchar(100) NOT NULL,
  ContactPerson varchar(100) DEFAULT NULL,
  Address varchar(255) DEFAULT NULL,
  Tin varchar(45) DEFAULT NULL,
  FaxNo varchar(45) DEFAULT NULL,
  Status char(1) NOT NULL,
  CreatedID varchar(15) NOT NULL,
  CreatedDate datetime NOT NULL,
  UpdatedID varchar(15) DEFAULT NULL,
  UpdatedDate datetime DEFAULT NULL
);

CREATE TABLE customer (
  CustomerCode varchar(45) NOT NULL PRIMARY KEY,
  CustomerName varchar(100) NOT NULL,
  Address varchar(255) DEFAULT NULL,
  PhoneNo varchar(255) DEFAULT NULL,
  Type char(1) NOT NULL,
  Discount float NOT NULL,
  CreditLimit double DEFAULT NULL,
  AreaCode varchar(15) DEFAULT NULL,
  Status char(1) NOT NULL,
  CreatedID varchar(15) NOT NULL,
  CreatedDate datetime NOT NULL,
  UpdatedID varchar(15) DEFAULT NULL,
  UpdatedDate datetime DEFAULT NULL,
  FOREIGN KEY (AreaCode) REFERENCES area (AreaCode)
);

CREATE TABLE paymentsummary (
  PaymentNo varchar(15) NOT NULL PRIMARY KEY,
  SiteCode varchar(15) NOT NULL,
  CustomerCode varchar(45) DEFAULT NULL,
  SupplierCode varchar(15) DEFAULT NULL,
  PaymentDate datetime NOT NULL,
  DocumentNo varchar(45) DEFAULT NULL,
  PaymentType char(1) NOT NULL,
  CheckNo varchar(45) DEFAULT NULL,
  DepositDate datetime DEFAULT NULL,
  PreparedBy varchar(15) NOT NULL,
  PreparedDate datetime NOT NULL,
  ApprovedBy varchar(15) DEFAULT NULL,
  ApprovedDate datetime DEFAULT NULL,
  Type char(1) NOT NULL,
  Remarks varchar(255) DEFAULT NULL,
  Amount double DEFAULT NULL,
  Status char(1) NOT NULL,
  CreatedID varchar(15) NOT NULL,
  CreatedDate datetime NOT NULL,
  UpdatedID varchar(15) DEFAULT NULL,
  UpdatedDate datetime DEFAULT NULL,
  FOREIGN KEY (SiteCode) REFERENCES site (SiteCode),
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (PreparedBy) REFERENCES user (UserCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode)
);

-- What the withdrawal and counter dialogs read: only the columns that their SQL names.
CREATE TABLE item (
  ItemCode varchar(15) NOT NULL PRIMARY KEY
);

CREATE TABLE withdrawalsummary (
  WithdrawalNo varchar(15) NOT NULL PRIMARY KEY,
  DeliveryDate datetime DEFAULT NULL,
  CustomerCode varchar(45) DEFAULT NULL,
  DocumentNo varchar(45) DEFAULT NULL,
  TypeCode varchar(15) DEFAULT NULL,
  CounterNo varchar(15) DEFAULT NULL
);

CREATE TABLE withdrawalreturn (
  ReturnNo varchar(15) NOT NULL PRIMARY KEY,
  ReturnDate datetime DEFAULT NULL,
  CustomerCode varchar(45) DEFAULT NULL,
  CounterNo varchar(15) DEFAULT NULL
);

CREATE TABLE memo (
  MemoNo varchar(15) NOT NULL PRIMARY KEY,
  MemoDate datetime DEFAULT NULL,
  CounterNo varchar(15) DEFAULT NULL
);

CREATE TABLE withdrawal (
  WithdrawalID int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  WithdrawalNo varchar(15) NOT NULL,
  ItemCode varchar(15) NOT NULL,
  Amount double DEFAULT NULL,
  ReceivedQuantity double DEFAULT NULL,
  ReleasedQuantity double DEFAULT NULL,
  ReturnNo varchar(15) DEFAULT NULL,
  ReturnQuantity double DEFAULT NULL,
  ReturnNo2 varchar(15) DEFAULT NULL,
  ReturnQuantity2 double DEFAULT NULL,
  ReturnNo3 varchar(15) DEFAULT NULL,
  ReturnQuantity3 double DEFAULT NULL,
  MemoNo varchar(15) DEFAULT NULL,
  Memo varchar(255) DEFAULT NULL
);

CREATE TABLE payment (
  PaymentID int NOT NULL AUTO_INCREMENT PRIMARY KEY,
  PaymentNo varchar(15) NOT NULL,
  WithdrawalNo varchar(15) NOT NULL,
  PaidAmount double DEFAULT NULL
);

INSERT INTO access (AccessCode) VALUES ('Supplier - View'), ('Account - View'), ('Check - View'),
  ('User Account - View'), ('Access Group - View'), ('Series - View'), ('Check Entry - View'),
  ('Deposit Entry - View');

INSERT INTO usergroup (GroupCode, GroupName, Status, CreatedID, CreatedDate)
  VALUES ('ADMIN', 'Administrators', 'A', 'ADMIN', NOW());

INSERT INTO usergroupaccess (GroupCode, AccessCode, Status)
  SELECT 'ADMIN', AccessCode, 'A' FROM access ORDER BY AccessCode;

INSERT INTO area (AreaCode, AreaName, Status, CreatedID, CreatedDate)
  VALUES ('MAIN', 'Main', 'A', 'ADMIN', NOW());

INSERT INTO user (UserCode, UserName, Password, GroupCode, AreaCode, Status, CreatedID, CreatedDate)
  VALUES ('ADMIN', 'Administrator', 'pbkdf2$gSM7i26jaZGUo1UD6+4Hzw==$F6J0kMOEQvnox1z5sGQFaueN+KOWWT5Me6X6/wPCJvg=', 'ADMIN', 'MAIN', 'A', 'ADMIN', NOW());

-- The check layout's name names its report, report/Standard.jasper.
INSERT INTO checks (CheckID, CheckName, CheckFile, Status, CreatedID, CreatedDate)
  VALUES (1, 'Standard', '', 'A', 'ADMIN', NOW());

INSERT INTO site (SiteCode, SiteName, CompanyName, CheckID, Status, CreatedID, CreatedDate)
  VALUES ('01', 'Main Account', '0000-0000-01', 1, 'A', 'ADMIN', NOW());

INSERT INTO series (SeriesCode, Prefix, LastNo, Status, CreatedID, CreatedDate) VALUES
  ('Supplier', 'S', 0, 'A', 'ADMIN', NOW()),
  ('Debit', 'CK', 0, 'A', 'ADMIN', NOW()),
  ('Credit', 'DP', 0, 'A', 'ADMIN', NOW());
