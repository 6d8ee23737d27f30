CREATE TABLE IF NOT EXISTS t_hpfs_devconfig (fbusinesskey VARCHAR(100) NOT NULL, fbusinessvalue VARCHAR(255), fapp VARCHAR(50));
CREATE TABLE IF NOT EXISTS t_hpfs_licensedetail (fid BIGINT NOT NULL PRIMARY KEY);
CREATE TABLE IF NOT EXISTS t_hpfs_chgtemplate (fid BIGINT NOT NULL PRIMARY KEY);
CREATE TABLE IF NOT EXISTS t_hpfs_chgtemplateentry (fid BIGINT NOT NULL PRIMARY KEY);
MERGE INTO t_hpfs_devconfig KEY (fbusinesskey) VALUES ('hpfs_switch_menu_config', '1', '1WXBPN7+OHJZ'),
    ('hpfs_chgtemplate_init', 'true', '1WXBPN7+OHJZ'), ('hpfs_chgtemplateentry_init', 'true', '1WXBPN7+OHJZ');
