-- 本地数据库 norderel: run by db.DatabaseManager when the database is created.
-- Read by dbquery.AreaDao. One statement per ";" at the end of a line.

-- 地区: 3 levels (provinces have parentid 0, then cities, then counties);
-- topid is the province each row belongs to. Listed ids stay below 3823.
CREATE TABLE '54qj_category_area' (
    id INTEGER PRIMARY KEY,
    topid INTEGER NOT NULL,
    parentid INTEGER NOT NULL,
    name TEXT NOT NULL
);
INSERT INTO '54qj_category_area' (id, topid, parentid, name) VALUES
    (1, 1, 0, '北京市'),
    (2, 2, 0, '广东省'),
    (3, 3, 0, '浙江省'),
    (4, 4, 0, '四川省'),
    (5, 5, 0, '湖北省'),
    (35, 1, 1, '北京市'),
    (36, 2, 2, '广州市'),
    (37, 2, 2, '深圳市'),
    (38, 2, 2, '珠海市'),
    (39, 3, 3, '杭州市'),
    (40, 3, 3, '宁波市'),
    (41, 4, 4, '成都市'),
    (42, 4, 4, '绵阳市'),
    (43, 5, 5, '武汉市'),
    (44, 5, 5, '宜昌市'),
    (101, 1, 35, '东城区'),
    (102, 1, 35, '西城区'),
    (103, 1, 35, '朝阳区'),
    (104, 1, 35, '海淀区'),
    (111, 2, 36, '越秀区'),
    (112, 2, 36, '海珠区'),
    (113, 2, 36, '天河区'),
    (121, 2, 37, '福田区'),
    (122, 2, 37, '南山区'),
    (123, 2, 37, '宝安区'),
    (131, 2, 38, '香洲区'),
    (132, 2, 38, '斗门区'),
    (141, 3, 39, '上城区'),
    (142, 3, 39, '西湖区'),
    (143, 3, 39, '余杭区'),
    (151, 3, 40, '海曙区'),
    (152, 3, 40, '鄞州区'),
    (161, 4, 41, '锦江区'),
    (162, 4, 41, '青羊区'),
    (163, 4, 41, '武侯区'),
    (171, 4, 42, '涪城区'),
    (172, 4, 42, '游仙区'),
    (181, 5, 43, '江岸区'),
    (182, 5, 43, '武昌区'),
    (183, 5, 43, '洪山区'),
    (191, 5, 44, '西陵区'),
    (192, 5, 44, '夷陵区');

-- 学校
CREATE TABLE norderel_agency (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL
);
INSERT INTO norderel_agency (id, name) VALUES
    (1, '北京大学'),
    (2, '北京师范大学'),
    (3, '北京理工大学'),
    (4, '清华大学'),
    (5, '中山大学'),
    (6, '浙江大学'),
    (7, '四川大学'),
    (8, '武汉大学'),
    (9, '华中科技大学'),
    (10, '深圳大学');

-- 学历 (rows with isdeleted 1 are not offered)
CREATE TABLE norderel_degree (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    "order" INTEGER NOT NULL,
    isdeleted INTEGER NOT NULL DEFAULT 0
);
INSERT INTO norderel_degree (id, name, "order", isdeleted) VALUES
    (1, '初中', 1, 0),
    (2, '高中', 2, 0),
    (3, '中专', 3, 1),
    (4, '大专', 4, 0),
    (5, '本科', 5, 0),
    (6, '硕士', 6, 0),
    (7, '博士', 7, 0);

-- 银行卡类型
CREATE TABLE norderel_bank_type (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    "order" INTEGER NOT NULL,
    isdeleted INTEGER NOT NULL DEFAULT 0
);
INSERT INTO norderel_bank_type (id, name, "order", isdeleted) VALUES
    (1, '储蓄卡', 1, 0),
    (2, '信用卡', 2, 0),
    (3, '准贷记卡', 3, 0),
    (4, '预付费卡', 4, 1);

-- 添加目标: listed in AreaDao.TABLE_TITLES only; no screen reads its rows
CREATE TABLE norderel_add_target (
    id INTEGER PRIMARY KEY,
    parentid INTEGER NOT NULL DEFAULT 0,
    name TEXT NOT NULL,
    "order" INTEGER NOT NULL,
    isdeleted INTEGER NOT NULL DEFAULT 0
);
