CREATE TABLE TaxStatusMaster (TaxCode TEXT PRIMARY KEY, TaxStatus TEXT NOT NULL, Category TEXT, PANChar TEXT);
INSERT INTO TaxStatusMaster VALUES ('01', 'Individual', 'Individual', 'P');
INSERT INTO TaxStatusMaster VALUES ('02', 'On behalf of minor', 'Individual', 'P');
INSERT INTO TaxStatusMaster VALUES ('03', 'HUF', 'Non Individual', 'H');
INSERT INTO TaxStatusMaster VALUES ('04', 'Company', 'Non Individual', 'C');
INSERT INTO TaxStatusMaster VALUES ('06', 'Partnership Firm', 'Non Individual', 'F');
INSERT INTO TaxStatusMaster VALUES ('08', 'Trust', 'Non Individual', 'T');
INSERT INTO TaxStatusMaster VALUES ('21', 'NRE', 'NRI', 'P');
INSERT INTO TaxStatusMaster VALUES ('24', 'NRO', 'NRI', 'P');
